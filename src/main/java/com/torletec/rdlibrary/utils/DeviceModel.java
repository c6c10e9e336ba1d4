/*
 * Unknown is the fallback when no listed scanner is attached.
 */
package com.torletec.rdlibrary.utils;

/**
 * The scanners whose RD Service apps the library knows; the name shows in messages to the user.
 */
public enum DeviceModel
{
    Morpho,
    Secugen,
    MantraIris,
    Unknown
}
