/*
 * Binds BaseList to MyYiClassItem and declares no members of its own.
 */
package com.alrilia.ylx.bean;

public class MyYiClassData extends BaseList<MyYiClassItem>{}
