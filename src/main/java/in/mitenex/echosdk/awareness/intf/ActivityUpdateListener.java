package in.mitenex.echosdk.awareness.intf;

public interface ActivityUpdateListener {
    void getDeterminedActivityUpdates(int activity);
}
