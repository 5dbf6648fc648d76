package in.mitenex.echosdk.awareness.intf;

public interface StepCounterListener {
    void getFootStepsCount(int steps);
}
