package com.thoughtworks.ezlink.router;

import java.util.HashMap;

/**
 * This class holds only static state. The route map is shared by the whole process and starts
 * empty.
 */
public abstract class DeepLinkRouterManager {
    public static final HashMap routes;

    static {
        routes = new HashMap();
    }
}
