// Points the class files of old support-library AARs (SmartRefreshLayout's kernel 2.0.5 and its classic
// header/footer) at the AndroidX classes, as Android's Jetifier would: rewrites the names in each constant pool.
// Usage: java scripts/Jetify.java DIR...   (every .class under each DIR, in place)
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Applied in order by map, each pair as a plain substring replacement anywhere in a string.
 * Descriptors and nested names are therefore rewritten too:
 * "(Landroid/support/v4/view/ViewPager;)V" becomes "(Landroidx/viewpager/widget/ViewPager;)V". The
 * ViewPager pair must come before the android/support/v4/view/ pair, which would otherwise turn it
 * into androidx/core/view/ViewPager first. Support names that no pair matches stay as they are.
 */
public class Jetify {
    private static final String[][] MAP = {
        {"android/support/annotation/", "androidx/annotation/"},
        {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
        {"android/support/v4/view/", "androidx/core/view/"},
        {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
        {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
        {"android/support/v4/app/", "androidx/fragment/app/"},
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
        {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
        {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
    };

    public static void main(String[] args) throws IOException {
        for (String dir : args) {
            List<Path> files;
            // The walk is recursive. Its paths are collected into a list first, so the walk's
            // stream is closed before any file is written.
            try (Stream<Path> walk = Files.walk(Paths.get(dir))) {
                files = walk.filter(p -> p.toString().endsWith(".class")).collect(Collectors.toList());
            }
            for (Path file : files) {
                byte[] in = Files.readAllBytes(file);
                byte[] out = rewrite(in);
                // Null means no constant changed, so that file is left untouched.
                if (out != null) Files.write(file, out);
            }
        }
    }

    /** The class file with its constant pool's strings mapped, or null when nothing changes. */
    static byte[] rewrite(byte[] in) throws IOException {
        DataInputStream data = new DataInputStream(new java.io.ByteArrayInputStream(in));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(in.length + 256);
        DataOutputStream out = new DataOutputStream(bytes);
        // Copies the magic number, then the minor and major versions as one int, without checking
        // either.
        out.writeInt(data.readInt());
        out.writeInt(data.readInt());
        int count = data.readUnsignedShort();
        out.writeShort(count);
        boolean changed = false;
        for (int i = 1; i < count; i++) {
            int tag = data.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1:
                    // readUTF and writeUTF use the same two-byte-length modified UTF-8 as a
                    // CONSTANT_Utf8 entry, so the entry is rewritten with its new length.
                    String text = data.readUTF();
                    String mapped = map(text);
                    changed |= !mapped.equals(text);
                    out.writeUTF(mapped);
                    break;
                // Class, String, MethodType, Module and Package entries each hold one two-byte
                // index; MethodHandle holds a kind byte and an index.
                case 7: case 8: case 16: case 19: case 20:
                    out.writeShort(data.readUnsignedShort());
                    break;
                case 15:
                    out.writeByte(data.readUnsignedByte());
                    out.writeShort(data.readUnsignedShort());
                    break;
                case 5: case 6:
                    out.writeLong(data.readLong());
                    // Long and Double take two pool slots, so the next index is skipped.
                    i++;
                    break;
                default:
                    // The remaining tags (field and method refs, NameAndType, Integer, Float, the
                    // dynamic entries) carry four bytes.
                    out.writeInt(data.readInt());
            }
        }
        // The rest of the class refers to pool entries by index, not by byte offset, so copying it
        // unchanged stays valid after Utf8 entries change length.
        if (!changed) return null;
        byte[] rest = new byte[data.available()];
        data.readFully(rest);
        out.write(rest);
        return bytes.toByteArray();
    }

    static String map(String text) {
        // Strings without the old prefix skip the replacements.
        if (!text.contains("android/support/")) return text;
        for (String[] pair : MAP) text = text.replace(pair[0], pair[1]);
        return text;
    }
}
