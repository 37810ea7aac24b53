/*
 * Holds a node's children in a growable array and copies or searches them. addChild appends,
 * doubling the array when it is full, while clearChildren and copyFrom reset the count. copyFrom
 * rebuilds the list through a map from original nodes to their copies. The other methods read only
 * the first childCount slots.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class ParentNode extends Node implements TreeOps {
    /**
     * Only the first childCount entries are live; slots from childCount onward are unused.
     */
    public Node[] children = new Node[4];
    public int childCount = 0;

    @Override
    public void addChild(Node node) {
        // Null and the node itself are silently ignored, so a node never becomes its own direct
        // child.
        if (node == this || node == null) return;

        if (childCount + 1 > children.length) {
            //扩容
            children = Arrays.copyOf(children, children.length * 2);
        }
        // 将新添加的 node 加入至 children 中
        children[childCount] = node;
        childCount++;
    }

    @Override
    public void clearChildren() {
        childCount = 0;
        // Capacity is kept; only the references are dropped.
        Arrays.fill(children, null);
    }

    @Override
    public void visit(TreeVisitor visitor) {}

    @Override
    public void copyFrom(Node node, HashMap<Node, Node> map) {
        super.copyFrom(node, map);

        ParentNode parent = (ParentNode) node;
        childCount = 0;
        for (int i = 0, cnt = parent.childCount; i < cnt; i++) {
            // A child that is missing from the map yields null, which addChild drops, so unmapped
            // children are left out of the copy.
            Node child = map.get(parent.children[i]);
            addChild(child);
        }
    }

    public void collectChildren(ArrayList<NodeGroup> array, int type, NodeGroup condition) {
        // Every direct child is passed to condition before any descent, so all direct children are
        // checked first.
        for (int i = 0; i < childCount; i++) {
            condition.accept(children[i]);
        }

        for (int i = 0; i < childCount; i++) {
            Traversal.collect(children[i], type, array, condition);
        }
    }

    public int firstChildOffset(int lineInsert) {
        for (int i = 0; i < childCount; i++) {
            Node firstChild = children[i];
            if (lineInsert == 0 && firstChild.firstOffset != -1) {
                return firstChild.firstOffset;
            }
            if (lineInsert == 1 && firstChild.secondOffset != -1) {
                return firstChild.secondOffset;
            }
        }
        return -1;
    }
}
