/*
 * Builds random sample appointment data as seven Data entries, each holding six Node entries.
 */
package com.lanrerix.teacher.main.model.entity

import java.util.ArrayList

object AppointmentTestData {
    private fun createDatas(): ArrayList<Data> {
        val datas = ArrayList<Data>()
        for (i in 0..6) {
            val nodeList = ArrayList<Node>()

            for (j in 0..10) {
                // Only even j values pass (0, 2, …, 10), giving six nodes, each with a random
                // second value in 0..24 inclusive.
                if (j % 2 == 0) {
                    nodeList.add(
                        Node(
                            25, (0..24).random(), j, j, 1
                        )
                    )
                }
            }

            datas.add(Data(i, nodeList))
        }
        return datas
    }

    /**
     * Because this is a getter, every read builds fresh random data.
     */
    val appointmentBean get() = AppointmentBean(true, createDatas())
}
