package com.joanzapata.android.iconify;

/**
 * Icon value that carries a prefix, readable through getPrefix.
 */
public interface BaseIconValue {

    String fr();

    char fq();

    BaseIconValue J(String prefix);

    /**
     * Returns the prefix of this icon.
     */
    String getPrefix();
}
