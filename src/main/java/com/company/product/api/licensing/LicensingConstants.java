/*
 * Enums for licensing: how a license limits use, keys of its state properties, and license types.
 */
package com.company.product.api.licensing;

public class LicensingConstants {

    public enum LIMIT_MODE { SOCKET, VM, CAPACITY }

    /** Keys of the license state's properties. */
    public enum PROPERTY { TARGET_LIMIT_MODE, SOCKET_COUNT, VM_COUNT, EC2_INSTANCE_COUNT }

    public enum LICENSE_TYPE { TRIAL, SUBSCRIPTION, PERPETUAL }
}
