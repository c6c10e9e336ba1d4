/*
 * Also the text returned to the host as DEVICE_TYPE_USED.
 */
package com.torletec.rdlibrary.utils;

/**
 * FMR for a fingerprint scanner, IIR for an iris scanner.
 */
public enum DeviceType
{
    FMR,
    IIR
}
