// Stand-in for the app's backend, which cannot be had: the approval settings (GET/PUT approvalsetting), as ApprovalSettings calls them.
package stubserver;

class SettingsApi {

    static void register(Server server) {
    }
}
