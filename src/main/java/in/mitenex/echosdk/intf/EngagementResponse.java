package in.mitenex.echosdk.intf;

/**
 * The server's answer for an engagement: the restriction bits that CommonHelper evaluates and the
 * app they test for.
 */
public interface EngagementResponse {
    int getRestrictions();

    String getAppForCriteria();
}
