// Stand-in for the phone's M3G (JSR-184) file loader. No real .m3g file exists: a resource holds
// placeholder text, one object a line, "Type userID parentID", a mesh followed by the box its
// vertices span (min x y z, max x y z), e.g.
//   World 0 -
//   SkinnedMesh 87 0 -1 -5 -1 1 1 1
//   Group 70 87
// A group whose parent is a skinned mesh belongs to that mesh's skeleton.
package javax.microedition.m3g;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

public class Loader {
    public static Object3D[] load(String name) throws IOException {
        InputStream in = Loader.class.getResourceAsStream(name);
        if (in == null) {
            throw new IOException("no resource " + name);
        }
        StringBuffer text = new StringBuffer();
        try {
            int c;
            while ((c = in.read()) != -1) {
                text.append((char) c);
            }
        } finally {
            in.close();
        }
        Hashtable byId = new Hashtable();
        Vector loaded = new Vector();
        Vector words = new Vector();
        String all = text.toString() + "\n";
        int start = 0;
        for (int i = 0; i < all.length(); i++) {
            char c = all.charAt(i);
            if (c == ' ' || c == '\t' || c == '\n' || c == '\r') {
                if (i > start) {
                    words.addElement(all.substring(start, i));
                }
                start = i + 1;
                if (c == '\n' && !words.isEmpty()) {
                    // Every parsed object is added to the result, children and skeleton groups
                    // included, while the M3G Loader returns only the root-level objects that no
                    // other loaded object refers to.
                    loaded.addElement(create(words, byId));
                    words.removeAllElements();
                }
            }
        }
        Object3D[] objects = new Object3D[loaded.size()];
        loaded.copyInto(objects);
        return objects;
    }

    private static Object3D create(Vector words, Hashtable byId) throws IOException {
        String type = (String) words.elementAt(0);
        Object parent = byId.get(words.elementAt(2));
        Node node;
        if (type.equals("World")) {
            node = new World();
        } else if (type.equals("Group")) {
            node = new Group();
        } else if (type.equals("Mesh") || type.equals("SkinnedMesh")) {
            short[] box = new short[6];
            for (int i = 0; i < 6; i++) {
                box[i] = Short.parseShort((String) words.elementAt(3 + i));
            }
            VertexArray corners = new VertexArray(2, 3, 2);
            corners.set(0, 2, box);
            VertexBuffer vertices = new VertexBuffer();
            vertices.setPositions(corners, 1f, null);
            IndexBuffer strip = new TriangleStripArray(new int[]{0, 1, 0}, new int[]{3});
            node = type.equals("Mesh") ? new Mesh(vertices, strip, new Appearance())
                : new SkinnedMesh(vertices, strip, new Appearance(), new Group());
        } else {
            throw new IOException("unknown object " + type);
        }
        node.setUserID(Integer.parseInt((String) words.elementAt(1)));
        if (parent instanceof SkinnedMesh) {
            ((SkinnedMesh) parent).getSkeleton().addChild(node);
        } else if (parent != null) {
            ((Group) parent).addChild(node);
        }
        byId.put(words.elementAt(1), node);
        return node;
    }
}
