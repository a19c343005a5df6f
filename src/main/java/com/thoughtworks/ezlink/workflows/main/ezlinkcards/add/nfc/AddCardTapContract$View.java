package com.thoughtworks.ezlink.workflows.main.ezlinkcards.add.nfc;

/**
 * Empty marker. AddCardTapFragment implements it; the presenter and its callbacks cast it back to
 * the fragment.
 */
public interface AddCardTapContract$View {}
