/*
 * Represents a read-only set of capability names as bits, one bit per public String constant of
 * Capabilities. The static block numbers those constants, and subclasses store membership against
 * those numbers. `of` picks the smallest storage that fits the constant count (an int, a long or a
 * BitSet), fills it from a set of names and then calls `freeze` so the result rejects changes. The
 * public mutators of the Set interface always throw, so membership is fixed once `of` returns.
 */
package com.ralririo.sidekick.client.data;

import com.google.common.collect.Iterators;
import com.ralririo.sidekick.net.definitions.Capabilities;

import it.unimi.dsi.fastutil.objects.Object2ReferenceMap;
import it.unimi.dsi.fastutil.objects.Object2ReferenceOpenHashMap;
import it.unimi.dsi.fastutil.objects.Reference2IntMap;
import it.unimi.dsi.fastutil.objects.Reference2IntOpenHashMap;

import java.util.AbstractSet;
import java.util.BitSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public abstract class CapabilitySet extends AbstractSet<String> {
	
	/**
	 * Identity-keyed map from each canonical constant instance to its bit index, so a lookup with
	 * an equal but distinct String misses here.
	 */
	protected static final Reference2IntMap<String> CAPABILITIES;
	/**
	 * Maps any equal String to the canonical constant instance, letting callers reach CAPABILITIES
	 * by value instead of by reference.
	 */
	protected static final Object2ReferenceMap<String, String> INTERN;
	
	static {
		CAPABILITIES = new Reference2IntOpenHashMap<>();
		INTERN = new Object2ReferenceOpenHashMap<>();
		try {
			// -1 marks a name that is not a known capability; both `contains` and `of` test for
			// it.
			CAPABILITIES.defaultReturnValue(-1);
			int i = 0;
			// Indices follow the order in which `getFields` returns the String fields, counting up
			// from 0 with no gaps.
			for (var f : Capabilities.class.getFields()) {
				if (f.getType() == String.class) {
					var v = (String)f.get(null);
					INTERN.put(v, v);
					CAPABILITIES.put(v, i++);
				}
			}
		} catch (Throwable t) {
			// A reflection failure here leaves the class unusable, so it is rethrown as an error
			// during class initialisation.
			throw new AssertionError(t);
		}
	}
	
	@Override
	public boolean contains(Object o) {
		if (!(o instanceof String)) return false;
		// The identity lookup succeeds only for the canonical instance; any other equal String
		// falls through to the INTERN lookup below.
		int i = CAPABILITIES.getInt(o);
		if (i == -1) {
			i = CAPABILITIES.getInt(INTERN.get(o));
			if (i == -1) return false;
		}
		return contains(i);
	}
	protected abstract boolean contains(int idx);
	
	protected abstract void remove(int idx);
	protected abstract void add(int idx);
	
	protected abstract CapabilitySet freeze();
	
	@Override
	public Iterator<String> iterator() {
		// Walks every known capability and keeps the present ones, so iteration order is the hash
		// map's key order, not bit order.
		return Iterators.filter(CAPABILITIES.keySet().iterator(), cap -> contains(cap));
	}
	
	@Override
	public boolean isEmpty() {
		return size() == 0;
	}
	
	@Override
	public boolean add(String e) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean addAll(Collection<? extends String> c) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean remove(Object o) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void clear() {
		throw new UnsupportedOperationException();
	}

	
	/**
	 * Names that are not capability constants are dropped silently, so the result can be smaller
	 * than the input.
	 */
	public static CapabilitySet of(Set<String> caps) {
		CapabilitySet rtrn;
		// With 40 constants, 40 is not below 32 but is below 64, so a Medium with bits 0 to 39 in
		// a long is used.
		if (CAPABILITIES.size() < 32) {
			rtrn = new Mini();
		} else if (CAPABILITIES.size() < 64) {
			rtrn = new Medium();
		} else {
			rtrn = new Mega();
		}
		for (var s : caps) {
			var i = CAPABILITIES.getInt(INTERN.get(s));
			if (i != -1) {
				rtrn.add(i);
			}
		}
		return rtrn.freeze();
	}
	
	/**
	 * Base for immutable snapshots: the bit setters throw, and freezing again returns the same
	 * object.
	 */
	private static abstract class Frozen extends CapabilitySet {
		@Override
		protected void add(int idx) {
			throw new UnsupportedOperationException();
		}
		@Override
		protected void remove(int idx) {
			throw new UnsupportedOperationException();
		}
		@Override
		protected CapabilitySet freeze() {
			return this;
		}
	}
	
	private static class Mini extends CapabilitySet {
		private int caps;
		
		@Override
		public int size() {
			return Integer.bitCount(caps);
		}

		@Override
		protected boolean contains(int idx) {
			// Safe only for idx below 32, which `of` ensures by choosing Mini only when there are
			// fewer than 32 capabilities.
			return (caps&(1<<idx)) != 0;
		}

		@Override
		protected void add(int idx) {
			caps |= (1<<idx);
		}

		@Override
		protected void remove(int idx) {
			caps &= ~(1<<idx);
		}
		
		@Override
		protected CapabilitySet freeze() {
			// Copies the current bits into a separate immutable object, so later changes to this
			// Mini do not affect it.
			return new MiniFrozen(caps);
		}
	}
	
	private static class MiniFrozen extends Frozen {
		private final int caps;
		
		public MiniFrozen(int caps) {
			this.caps = caps;
		}

		@Override
		public int size() {
			return Integer.bitCount(caps);
		}

		@Override
		protected boolean contains(int idx) {
			return (caps&(1<<idx)) != 0;
		}
	}
	
	private static class Medium extends CapabilitySet {
		private long caps;
		
		@Override
		public int size() {
			return Long.bitCount(caps);
		}

		@Override
		protected boolean contains(int idx) {
			return (caps&(1L<<idx)) != 0;
		}

		@Override
		protected void add(int idx) {
			caps |= (1L<<idx);
		}

		@Override
		protected void remove(int idx) {
			caps &= ~(1L<<idx);
		}
		
		@Override
		protected CapabilitySet freeze() {
			return new MediumFrozen(caps);
		}
	}
	
	private static class MediumFrozen extends Frozen {
		private final long caps;
		
		public MediumFrozen(long caps) {
			this.caps = caps;
		}

		@Override
		public int size() {
			return Long.bitCount(caps);
		}

		@Override
		protected boolean contains(int idx) {
			return (caps&(1L<<idx)) != 0;
		}
	}
	
	private static class Mega extends CapabilitySet {
		private final BitSet bs = new BitSet();
		/**
		 * Unlike Mini and Medium, freezing flips this flag in place instead of copying, so the
		 * builder and the frozen result are the same object.
		 */
		private boolean frozen;
		
		@Override
		public int size() {
			return bs.cardinality();
		}

		@Override
		protected boolean contains(int idx) {
			return bs.get(idx);
		}

		@Override
		protected void add(int idx) {
			if (frozen) throw new UnsupportedOperationException();
			bs.set(idx);
		}

		@Override
		protected void remove(int idx) {
			if (frozen) throw new UnsupportedOperationException();
			bs.clear(idx);
		}
		
		@Override
		protected CapabilitySet freeze() {
			frozen = true;
			return this;
		}
	}
	
}
