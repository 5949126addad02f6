/* Stand-in for protobuf-lite's FieldSet.FieldDescriptorLite, which is out of reach there: an extension's descriptor: number, type, repeated and packed. */
package unnamed;

import com.google.protobuf.WireFormat;

public class FieldDescriptorLite<ET extends FieldDescriptorLite<ET>> {
    public final int number;
    public final WireFormat.JavaType type;
    public final boolean repeated;
    public final boolean packed;

    public FieldDescriptorLite(int number, WireFormat.JavaType type, boolean repeated, boolean packed) {
        this.number = number;
        this.type = type;
        this.repeated = repeated;
        this.packed = packed;
    }

    public int getNumber() {
        return number;
    }

    public WireFormat.JavaType getLiteJavaType() {
        return type;
    }

    public boolean isRepeated() {
        return repeated;
    }

    public boolean isPacked() {
        return packed;
    }
}
