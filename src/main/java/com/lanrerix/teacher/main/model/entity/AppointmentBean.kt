package com.lanrerix.teacher.main.model.entity

/**
 * Appointment test data (AppointmentTestData): days of time nodes. Only the constructors are used.
 */
class AppointmentBean(val success: Boolean, val data: ArrayList<Data>)

class Data(val day: Int, val nodes: ArrayList<Node>)

class Node(val total: Int, val used: Int, val start: Int, val end: Int, val status: Int)
