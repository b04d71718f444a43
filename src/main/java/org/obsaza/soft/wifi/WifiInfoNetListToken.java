/*
 * Gson type token carrying the generic type List of WifiInfoNet for parsing.
 */
package org.obsaza.soft.wifi;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.obsaza.soft.wifi.bean.WifiInfoNet;

class WifiInfoNetListToken extends TypeToken<List<WifiInfoNet>> {
}
