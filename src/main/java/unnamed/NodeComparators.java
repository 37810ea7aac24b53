package unnamed;

import cn.hutool.core.comparator.CompareUtil;
import cn.hutool.core.lang.tree.Node;

public final class NodeComparators {
	
	/**
	 * Compares two nodes according to their weight. Nodes with lower weight come first (are considered smaller).
	 * 
	 * @param n1 A node.
	 * @param n2 Another node.
	 * @return The comparator result.
	 */
	public static int compareByWeight(final Node n1, final Node n2) {

		// A null n2 makes n1 compare greater. A null n1 throws NullPointerException.
		int result;
		if (n2 == null) {
			result = 1;
		} else {
			result = CompareUtil.compare((Comparable) n1.getWeight(), (Comparable) n2.getWeight());
		}

		return result;
	}

	/**
	 * Compares a node with another object taken as a node.
	 *
	 * @param node The node.
	 * @param other The other node.
	 * @return The comparator result.
	 */
	public static int compareWithObject(final Node node, final Object other) {
		// Throws ClassCastException when other is not a Node.
		return node.compareTo((Node) other);
	}
}
