package com.valvifen.cellatlas;

public final class BuildConfig {
	public static final boolean DEBUG = true;
}
