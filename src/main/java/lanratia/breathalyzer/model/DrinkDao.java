/*
 * Data-access contract for Drink rows: insert, delete, update, a full listing and lookups by name
 * or id.
 */
package lanratia.breathalyzer.model;

import java.util.List;

public interface DrinkDao {
    void insert(Drink drink);

    void delete(Drink drink);

    void update(Drink drink);

    List<Drink> getAll();

    Drink getByName(String name);

    Drink getById(int id);
}
