// Stand-in for XXPermissions' OnPermission (not served by any registry): the result callback of a
// permission request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {

    /** Called with the granted permissions; isAll is true when every requested one was granted. */
    void hasPermission(List<String> granted, boolean isAll);

    /** Called with the denied permissions; quick is true when one was denied permanently. */
    void noPermission(List<String> denied, boolean quick);
}
