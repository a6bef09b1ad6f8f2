package JaldaLio.Sources;

/**
 * A node of a doubly linked list. Game objects extend it and each class keeps its own HTList.
 */
public class HTObject {
	/**
	 * The node after this one, or null at the tail or outside a list.
	 */
	public HTObject next;
	/**
	 * The node before this one, or null at the head or outside a list.
	 */
	public HTObject prior;

	/**
	 * Frees what the node holds; each object class overrides it.
	 */
	public void dealloc() {
	}

	/**
	 * The ends of one list; both are null while it is empty.
	 */
	public static class HTList {
		public HTObject pHead;
		public HTObject pTail;
	}

	/**
	 * Appends node at the tail of list. The node must not be in a list already.
	 */
	public static void AddToList(HTObject node, HTList list) {
		node.next = null;
		node.prior = list.pTail;
		if (list.pTail != null) {
			list.pTail.next = node;
		} else {
			list.pHead = node;
		}
		list.pTail = node;
	}

	/**
	 * Unlinks node from list, fixing the head and tail, and clears the node's links. A node that
	 * is not in the list is left alone, so removing it twice is harmless.
	 */
	public static void RemoveFromList(HTObject node, HTList list) {
		if (node.prior == null && list.pHead != node) {
			return;
		}
		if (node.prior != null) {
			node.prior.next = node.next;
		} else {
			list.pHead = node.next;
		}
		if (node.next != null) {
			node.next.prior = node.prior;
		} else {
			list.pTail = node.prior;
		}
		node.next = null;
		node.prior = null;
	}
}
