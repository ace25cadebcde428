// Stand-in for the MSA device-id SDK (not served): told whether ids are supported, with their supplier.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {

    void OnSupport(boolean isSupport, IdSupplier supplier);
}
