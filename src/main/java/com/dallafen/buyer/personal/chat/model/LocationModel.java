/*
 * Holds a location message to send: sender and receiver ids, an ExtBean and a body with type,
 * address and coordinates. It has setters only, so nothing in this class reads the fields back.
 */
package com.dallafen.buyer.personal.chat.model;

/** A sent location chat message, posted as JSON to Huanxin_ant/hxmsg_indb. */
public class LocationModel {

    private String from;
    private String to;
    private ExtBean ext;
    private BodiesBean bodies;

    public void setFrom(String from) {
        this.from = from;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setExt(ExtBean ext) {
        this.ext = ext;
    }

    public void setBodies(BodiesBean bodies) {
        this.bodies = bodies;
    }

    public static class BodiesBean {
        private String type;
        private String addr;
        /**
         * Coordinates are plain doubles, so a latitude or longitude that is never set stays 0.0
         * rather than being absent.
         */
        private double lat;
        private double lng;

        public void setType(String type) {
            this.type = type;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }
    }
}
