package com.thoughtworks.ezlink;

/**
 * Listed among AppComponent's modules; it binds nothing, since each screen builds its ViewModel
 * through its own factory.
 */
@dagger.Module
public class ViewModelModule {
}
