/*
 * Checks the recipe lists behind the food tile. The ViewPager's page 0 must name the shipped cat
 * recipes and page 1 a dog recipe. Tapping the first row on page 0 must start FoodDetailActivity,
 * with the recipe passed in the "bean" extra.
 */
package com.selvenor.petalarm.records;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.selvenor.petalarm.R;
import com.selvenor.petalarm.ui.food.FoodDetailActivity;
import com.selvenor.petalarm.ui.food.FoodMainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FoodTest extends HomeAreaTest {

    /** The food tile lists the shipped cat recipes, then the dog ones; a recipe opens its detail. */
    @Test
    public void theFoodTileListsTheShippedRecipesPerPetType() {
        homeWithPet("13811120001", "Mimi");
        FoodMainActivity food = openTile(FOOD, FoodMainActivity.class);
        String cats = texts(root(food));
        assertTrue(cats, cats.contains("Chicken and pumpkin rice") && cats.contains("Salmon egg custard"));

        ((ViewPager) food.findViewById(R.id.vpList)).setCurrentItem(1);
        idle();
        String dogs = texts(root(food));
        assertTrue(dogs, dogs.contains("Beef and vegetable porridge"));

        ((ViewPager) food.findViewById(R.id.vpList)).setCurrentItem(0);
        // row reads the first shown RecyclerView, so page 0 must be current again for the click to
        // land on a cat recipe.
        idle();
        click(row(root(food), 0));
        Intent detail = nextStarted(food);
        assertEquals(FoodDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("bean").contains("Chicken and pumpkin rice"));
    }
}
