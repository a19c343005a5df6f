package com.thoughtworks.ezlink;

/**
 * Listed among AppComponent's modules. appProvider starts null because nothing here sets it.
 */
@dagger.Module
public class AppModule {

    public AppProvider appProvider;

}
