/*
 * Empty serializable type with no fields or methods.
 */
package com.dallafen.buyer.personal.message.model;

import java.io.Serializable;

public class MessageCenterModel implements Serializable{

}
