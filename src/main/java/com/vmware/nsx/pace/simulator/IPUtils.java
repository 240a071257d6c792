package com.vmware.nsx.pace.simulator;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.net.util.SubnetUtils;

public final class IPUtils {

    private IPUtils() {
    }

    /**
     * Lists the usable host addresses of the CIDR, in order, e.g. 10.0.0.1 to 10.0.0.14 for 10.0.0.0/28
     */
    public static List<String> cidrToList(String cidr) {
        // Network and broadcast addresses are excluded, so a /29 yields 6. A malformed CIDR throws
        // IllegalArgumentException.
        return Arrays.asList(new SubnetUtils(cidr).getInfo().getAllAddresses());
    }
}
