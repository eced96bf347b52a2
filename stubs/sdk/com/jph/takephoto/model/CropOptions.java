package com.jph.takephoto.model;

/** Stand-in for TakePhoto's CropOptions: written from this app's calls. The app asks for no crop screen of TakePhoto's own; this stand-in crops nothing. */
public class CropOptions {
    private boolean withOwnCrop;

    public static class Builder {
        private final CropOptions options = new CropOptions();

        public Builder setWithOwnCrop(boolean withOwnCrop) {
            options.withOwnCrop = withOwnCrop;
            return this;
        }

        public CropOptions create() {
            return options;
        }
    }
}
