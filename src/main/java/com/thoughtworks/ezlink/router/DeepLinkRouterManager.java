package com.thoughtworks.ezlink.router;

import com.thoughtworks.ezlink.annotation.DeepLinkRouterUri;
import com.thoughtworks.ezlink.workflows.main.MainActivity;

import java.util.HashMap;

/**
 * This class holds only static state. The route map is shared by the whole process and starts
 * with the routes the classes' {@link DeepLinkRouterUri} annotations declare.
 */
public abstract class DeepLinkRouterManager {
    public static final HashMap routes;

    static {
        routes = new HashMap();
        DeepLinkRouterUri declared = MainActivity.class.getAnnotation(DeepLinkRouterUri.class);
        for (String uri : declared.uris()) {
            routes.put(uri, declared.clazz());
        }
    }
}
