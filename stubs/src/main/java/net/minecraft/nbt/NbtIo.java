// Stand-in for the game's NbtIo (host API, not the product).
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NbtIo {



    public static void writeUnnamedTagWithFallback(Tag tag, DataOutput out) throws IOException {
        out.writeByte(tag.getId());
        tag.write(out);
    }

    private static Tag readUnnamedTag(DataInput in, NbtAccounter acc) throws IOException {
        acc.accountBytes(1);
        byte id = in.readByte();
        if (id == Tag.TAG_END) return EndTag.INSTANCE;
        return readPayload(in, id, acc);
    }

    private static String readString(DataInput in, NbtAccounter acc) throws IOException {
        String s = in.readUTF();
        acc.accountBytes(2 + s.length());
        return s;
    }

    static Tag readPayload(DataInput in, byte id, NbtAccounter acc) throws IOException {
        switch (id) {
            case Tag.TAG_END: return EndTag.INSTANCE;
            case Tag.TAG_BYTE: acc.accountBytes(1); return ByteTag.valueOf(in.readByte());
            case Tag.TAG_SHORT: acc.accountBytes(2); return ShortTag.valueOf(in.readShort());
            case Tag.TAG_INT: acc.accountBytes(4); return IntTag.valueOf(in.readInt());
            case Tag.TAG_LONG: acc.accountBytes(8); return LongTag.valueOf(in.readLong());
            case Tag.TAG_FLOAT: acc.accountBytes(4); return FloatTag.valueOf(in.readFloat());
            case Tag.TAG_DOUBLE: acc.accountBytes(8); return DoubleTag.valueOf(in.readDouble());
            case Tag.TAG_STRING: return StringTag.valueOf(readString(in, acc));
            case Tag.TAG_BYTE_ARRAY: {
                acc.accountBytes(4);
                int n = in.readInt();
                if (n < 0) throw new IOException("Negative array length " + n);
                acc.accountBytes(n);
                byte[] b = new byte[n];
                in.readFully(b);
                return new ByteArrayTag(b);
            }
            case Tag.TAG_LIST: {
                acc.pushDepth();
                acc.accountBytes(5);
                byte type = in.readByte();
                int n = in.readInt();
                if (n < 0) throw new IOException("Negative list length " + n);
                if (type == Tag.TAG_END && n > 0) throw new IOException("Missing type on list of " + n);
                List<Tag> l = new ArrayList<>();
                for (int i = 0; i < n; i++) l.add(readPayload(in, type, acc));
                acc.popDepth();
                return new ListTag(l, n == 0 ? Tag.TAG_END : type);
            }
            case Tag.TAG_COMPOUND: {
                acc.pushDepth();
                Map<String, Tag> m = new LinkedHashMap<>();
                byte t;
                while (true) {
                    acc.accountBytes(1);
                    if ((t = in.readByte()) == Tag.TAG_END) break;
                    String k = readString(in, acc);
                    m.put(k, readPayload(in, t, acc));
                }
                acc.popDepth();
                return new CompoundTag(m);
            }
            // Ids 11 and 12, the int and long array tags the game reads, land here and throw, so
            // such data cannot be read through this stub.
            default: throw new IOException("Unknown or unsupported tag type " + id);
        }
    }
}
