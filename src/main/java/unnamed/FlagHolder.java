package unnamed;

public class FlagHolder {
    private boolean flag;
    public FlagHolder(boolean flag) {
        this.flag = flag;
    }

    /**
     * This form leaves flag at the Java default, false.
     */
    public FlagHolder() {
    }

    public boolean getFlag() {
        return flag;
    }
}
