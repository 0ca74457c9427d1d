// Rewrites android.support.* references in a jar to their AndroidX names (the few classes the
// io.github.scwang90 SmartRefreshLayout 2.0.x AARs use; they were published un-jetified).
// usage: java -cp asm-9.6.jar:asm-commons-9.6.jar build/Jetify.java in.jar out.jar (run by pom.xml)
import java.io.*; import java.util.*; import java.util.zip.*;
import org.objectweb.asm.*; import org.objectweb.asm.commons.*;
public class Jetify {
  /**
   * Entries are tried in insertion order. The exact ViewPager key must stay before the broader
   * android/support/v4/view/ package key, which would otherwise send ViewPager to
   * androidx/core/view/.
   */
  static final Map<String,String> MAP = new LinkedHashMap<>();
  static {
    String[][] m = {
      {"android/support/annotation/", "androidx/annotation/"},
      {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
      {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
      {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
      {"android/support/v4/graphics/ColorUtils", "androidx/core/graphics/ColorUtils"},
      {"android/support/v4/view/animation/FastOutSlowInInterpolator", "androidx/interpolator/view/animation/FastOutSlowInInterpolator"},
      {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
      {"android/support/v4/view/", "androidx/core/view/"},
      {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
      {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
    };
    for (String[] e : m) MAP.put(e[0], e[1]);
  }
  static String map(String n) {
    for (Map.Entry<String,String> e : MAP.entrySet()) {
      String k = e.getKey();
      // A key ending in / renames every name under that package. Any other key matches only that
      // class or its nested classes: ViewPager$1 maps, but a longer class name sharing the prefix
      // does not. The matched prefix is swapped and the rest of the name kept.
      if (k.endsWith("/") ? n.startsWith(k) : (n.equals(k) || n.startsWith(k + "$"))) return e.getValue() + n.substring(k.length());
    }
    return n;
  }
  public static void main(String[] a) throws Exception {
    Remapper r = new Remapper() { @Override public String map(String n) { return Jetify.map(n); } };
    try (ZipInputStream in = new ZipInputStream(new FileInputStream(a[0]));
         ZipOutputStream out = new ZipOutputStream(new FileOutputStream(a[1]))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        byte[] b = in.readAllBytes();
        if (e.getName().endsWith(".class")) {
          // Flags 0 copy the existing frames and stack sizes through the remapper instead of
          // recomputing them, so no classes need to be loaded.
          ClassReader cr = new ClassReader(b); ClassWriter cw = new ClassWriter(0);
          cr.accept(new ClassRemapper(cw, r), 0); b = cw.toByteArray();
        }
        // Only the name is carried to the new entry, so size and checksum are recomputed for the
        // rewritten bytes; entries that are not classes are copied byte for byte.
        out.putNextEntry(new ZipEntry(e.getName())); out.write(b); out.closeEntry();
      }
    }
  }
}
