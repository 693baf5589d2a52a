/*
 * Holds two permission name constants in a nested permission class, with no methods or state, so
 * callers read only constant values.
 */
package android.support.swiperefreshlayout;

public final class Manifest {
    public static final class permission {
        public static final String DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION = "com.dpqq.sjlr.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
        public static final String TT_PANGOLIN = "com.dpqq.sjlr.openadsdk.permission.TT_PANGOLIN";
    }
}
