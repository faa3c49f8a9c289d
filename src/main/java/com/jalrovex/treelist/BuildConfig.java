package com.jalrovex.treelist;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
  
}
