package in.mitenex.echosdk.awareness.intf;

public interface InVehicleActivityListener {
    void getDrivingStatus(boolean driving);
}
