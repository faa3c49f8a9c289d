package com.zalvolin.operation;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
  
}
