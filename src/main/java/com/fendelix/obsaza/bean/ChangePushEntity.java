/*
 * Declares nothing of its own; all of its state comes from FatherPush.
 */
package com.fendelix.obsaza.bean;

public class ChangePushEntity extends FatherPush {

}
