package com.fendelix.obsaza.tools;

import com.google.gson.reflect.TypeToken;
import com.fendelix.obsaza.bean.ApkUpdateBean;

import java.util.List;

final class ApkUpdateTypeToken extends TypeToken<List<ApkUpdateBean>> {
    private final ApkUpdater updater;

    ApkUpdateTypeToken(ApkUpdater updater) {
        super();
        this.updater = updater;
    }
}
