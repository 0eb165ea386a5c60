package com.tf8.banana.entity.common;

/**
 * A key and its value. The field names k and v are part of the JSON sent to and read back from
 * the server.
 */
public class KV<K, V> {

	public K k;
	public V v;

	public KV() {
	}

	public KV(K k, V v) {
		this.k = k;
		this.v = v;
	}

}
