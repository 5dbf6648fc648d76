package com.box.lib_common.event;

/**
 * One event on the EventBus: a name plus the arguments it was posted with. getParam reads the
 * first argument as text, getCode the first whole number, and getData the data set by setData or
 * else the last argument.
 */
public class RxEvent {

    private final String name;
    private final Object[] args;
    private Object data;
    private boolean dataSet;

    public RxEvent(String name, Object... args) {
        this.name = name;
        this.args = args == null ? new Object[0] : args;
    }

    public String getName() {
        return name;
    }

    public Object[] getArgs() {
        return args;
    }

    /**
     * Null when the event carries no arguments or the first one is null.
     */
    public String getParam() {
        if (args.length == 0 || args[0] == null) {
            return null;
        }
        return String.valueOf(args[0]);
    }

    /**
     * -1 when no argument is an Integer.
     */
    public int getCode() {
        for (Object arg : args) {
            if (arg instanceof Integer) {
                return (Integer) arg;
            }
        }
        return -1;
    }

    public Object getData() {
        if (dataSet) {
            return data;
        }
        return args.length == 0 ? null : args[args.length - 1];
    }

    public void setData(Object data) {
        this.data = data;
        this.dataSet = true;
    }

    @Override
    public String toString() {
        return "RxEvent{" + name + ", args=" + args.length + "}";
    }
}
