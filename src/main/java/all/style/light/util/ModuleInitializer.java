package all.style.light.util;

import all.style.light.App;
import all.style.light.entity.ApiConfig;

import l.f.i.p;

public class ModuleInitializer {

    public static void init(App app) {
        // The network domain is a setting: system property "all.style.light.domain", default ApiConfig.baseUrl.
        p.setDomain(System.getProperty("all.style.light.domain", ApiConfig.baseUrl));
    }
}
