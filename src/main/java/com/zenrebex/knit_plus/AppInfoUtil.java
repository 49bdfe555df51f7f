/*
 * Returns a fixed version code, which UpdateChecker compares with the server's.
 */
package com.zenrebex.knit_plus;

public class AppInfoUtil {

    public static int getVersionCode() {
        return 8;
    }
}
