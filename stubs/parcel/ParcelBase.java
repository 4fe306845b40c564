// Stands in for androidx.versionedparcelable.VersionedParcel (the served one is abstract with more members than ParcelStream implements).
package parcel;

import android.os.Parcelable;

import java.lang.reflect.Method;

import s.b_2;

public abstract class ParcelBase {
    public final b_2<String, Method> writeMethods;
    public final b_2<String, Method> readMethods;
    public final b_2<String, Class> classes;

    public ParcelBase(b_2<String, Method> writeMethods, b_2<String, Method> readMethods, b_2<String, Class> classes) {
        this.writeMethods = writeMethods;
        this.readMethods = readMethods;
        this.classes = classes;
    }

    public abstract ParcelBase createChild();

    public abstract boolean readBoolean();

    public abstract byte[] readByteArray();

    public abstract CharSequence readCharSequence();

    public abstract boolean seekToField(int fieldId);

    public abstract int readInt();

    public abstract <T extends Parcelable> T readParcelable();

    public abstract String readString();

    public abstract void writeField(int id);

    public abstract void writeBoolean(boolean value);

    public abstract void writeByteArray(byte[] value);

    public abstract void writeCharSequence(CharSequence value);

    public abstract void writeInt(int value);

    public abstract void writeParcelable(Parcelable value);

    public abstract void writeString(String value);
}
