/* Stand-in for a protobuf-lite internal that can't be had here: an extension's descriptor: number, type, repeated and packed. */
package unnamed;

public class xI<ET extends xI<ET>> {
    public final int number;
    public final lK type;
    public final boolean repeated;
    public final boolean packed;

    public xI(int number, lK type, boolean repeated, boolean packed) {
        this.number = number;
        this.type = type;
        this.repeated = repeated;
        this.packed = packed;
    }

    public int d() {
        return number;
    }

    public lK f() {
        return type;
    }

    public boolean h() {
        return repeated;
    }

    public boolean i() {
        return packed;
    }
}
