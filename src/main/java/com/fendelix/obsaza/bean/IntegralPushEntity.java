/*
 * An empty subclass of FatherPush; it holds only what FatherPush declares.
 */
package com.fendelix.obsaza.bean;

public class IntegralPushEntity extends FatherPush {
}
