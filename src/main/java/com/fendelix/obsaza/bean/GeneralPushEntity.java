/*
 * Declares no members; every field and method comes from FatherPush.
 */
package com.fendelix.obsaza.bean;

public class GeneralPushEntity extends FatherPush {
}
