package com.zalvolin.operation.common;

public class Api {
}
