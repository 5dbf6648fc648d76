package in.mitenex.echosdk.awareness.intf;

public interface RunningActivityListener {
    void getRunningStatus(boolean running);
}
