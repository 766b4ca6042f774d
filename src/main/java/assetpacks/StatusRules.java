package assetpacks;

/**
 * Rules on pack statuses: 0 unknown, 1 pending, 2 downloading, 3 transferring, 4 completed,
 * 5 failed, 6 cancelled, 7 waiting for Wi-Fi, 8 not installed.
 */
public final class StatusRules {
    private StatusRules() {
    }

    /** Whether a session in this status can still be cancelled: it is under way. */
    public static boolean isCancellable(int status) {
        return status == 1 || status == 2 || status == 3 || status == 7;
    }

    /** Whether the status ends a session: completed, failed or cancelled. */
    public static boolean endsSession(int status) {
        return status == 4 || status == 5 || status == 6;
    }

    /**
     * Whether an update to status {@code update} is stale for a session now in {@code current}:
     * an ended session takes no other status, and a running one doesn't move back.
     */
    public static boolean isStale(int current, int update) {
        return endsSession(current) ? update != current : progress(update) < progress(current);
    }

    private static int progress(int status) {
        switch (status) {
            case 1:
                return 1;
            case 2:
            case 7:
                return 2;
            case 3:
                return 3;
            case 4:
            case 5:
            case 6:
                return 4;
            default:
                return 0;
        }
    }
}
