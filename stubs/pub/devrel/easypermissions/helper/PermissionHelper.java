package pub.devrel.easypermissions.helper;

public class PermissionHelper {
}
