package com.alrilia.ylx.dialog;

/**
 * 课程详情页的"立即报名": 报名表单直接画在详情页上(root_bm), 详情页只留了这个类型的字段, 没有用到它
 */
public class ImmediatelySignUpDialog {
}
